/*
 * A mutable station record used across the lists. Its equality and hash depend only on code, so
 * two objects with the same code count as the same station in collections.
 */
package app.model;

/**
 * Una emisora de las listas destacadas, locales o favoritas. url y cookie se guardan codificadas
 * (FavoritesManager.decodeText).
 */
public class Station {

    public String code;
    public String name;
    public String url;
    public String cookie;
    public String logo;
    public String comment;
    public String subtitle;
    public String genre;
    public String language;
    public String website;
    public int order;

    public boolean favorite;
    public boolean featured;
    public boolean alarm;
    public boolean selected;
    public boolean playing;

    public String getLogoUrl() {
        return logo;
    }

    @Override
    public boolean equals(Object o) {
        // A station with a null code equals only itself, even when compared with another station
        // whose code is also null.
        return this == o || o instanceof Station && code != null && code.equals(((Station) o).code);
    }

    @Override
    public int hashCode() {
        // Matches equals(): stations with the same code get the same hash, and a null code hashes
        // to 0.
        return code == null ? 0 : code.hashCode();
    }
}
