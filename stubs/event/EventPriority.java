// Stand-in for the Firebase transport event priority.
package event;

public enum EventPriority {
    DEFAULT
}
