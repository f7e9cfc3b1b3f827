package unnamed;

public interface Encoder {
    // Library-fragment role (issue 16/17): QueueAction finishes the encoder inside run() (no IOException there), AacAudioEncoder's finish() throws IOException; a thrown type variable serves both.
    default <E extends Exception> void finish() throws E {
    }
}
