// Stand-in for the ExoPlayer Id3Decoder frame predicate (a role that nothing constructs).
package metadata;

public interface FramePredicate {
    boolean isSupported(int majorVersion, int id0, int id1, int id2, int id3);
}
