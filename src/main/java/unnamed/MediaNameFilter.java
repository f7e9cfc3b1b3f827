package unnamed;

import java.util.function.Predicate;

/**
 * Rejects downloads that match prefix. Mode 0 tests name; other modes test name against
 * "Media-" + prefix + "-". Input must be a DownloadedMedia.
 */
public final class MediaNameFilter implements Predicate
{
    public final byte mode;
    public final String prefix;
    
    public MediaNameFilter (String prefix, byte mode)
    {
        this.mode = mode;
        this.prefix = prefix;
    }
    
    @Override
    public final boolean test (Object input)
    {
        boolean condition;
        
        DownloadedMedia download = (DownloadedMedia)input;
        
        switch (mode)
        {
            case 0:
            {
                
                condition = download.name.startsWith (prefix);
                
                break;
            }

            default:
            {
                condition = download.name.startsWith ("Media-" + prefix + "-");
            }
        }
        
        // Negated, so matching entries make test return false.
        return !condition;
    }
}
