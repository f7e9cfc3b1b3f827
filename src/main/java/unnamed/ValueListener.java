package unnamed;

/**
 * Receives a value together with the {@link ValueHolder} that reported it.
 */
public interface ValueListener {

    /**
     * @param value          The reported value.
     * @param valueContainer The {@link ValueHolder} that reported it.
     */
    void onValue (Object value, ValueHolder valueContainer);

}
