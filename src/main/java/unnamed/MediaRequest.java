package unnamed;

import java.util.List;

/** What a link preview offers to save: the post's image URLs and its direct video URL. */
public final class MediaRequest {
    public final List imageUrls;
    public final String directUrl;

    public MediaRequest(List imageUrls, String directUrl) {
        this.imageUrls = imageUrls;
        this.directUrl = directUrl;
    }
}
