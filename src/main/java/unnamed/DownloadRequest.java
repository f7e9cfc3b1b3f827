package unnamed;

public class DownloadRequest implements OutputStage {
    // Library-fragment role (issue 16/17): the media library's output listener (EglVideoPipeline.setFormat) and the folder/name DispatchRunnable kind 12 reads.
    public Object folder;
    public Object name;
}
