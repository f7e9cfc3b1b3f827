/*
 * Maps ZIP extra-field header ids to implementing classes and parses raw extra-field bytes into an
 * array of field objects. The static block registers the built-in classes into a concurrent map
 * when the class loads. parse walks the data record by record, asks createExtraField for an
 * instance per header id, and lets that instance read either local or central data.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipException;

public abstract class ExtraFieldUtils {

    /**
     * Keyed by the header id each class reports; registering two classes with the same id keeps
     * the later one.
     */
    public static final ConcurrentHashMap<ByteReader, Class<?>>
            extraFieldTypes = new ConcurrentHashMap<ByteReader, Class<?>>();

    static {
        register(AsiExtraField.class);
        register(X5455_ExtendedTimestamp.class);
        register(X7875_NewUnix.class);
        register(JarMarker.class);
        register(UnicodePathExtraField.class);
        register(UnicodeCommentExtraField.class);
        register(Zip64ExtendedInformationExtraField.class);
        register(X000A_NTFS.class);
        register(X0014_X509Certificates.class);
        register(X0015_CertificateIdForFile.class);
        register(X0016_CertificateIdForCentralDirectory.class);
        register(ChunkReader.class);
        register(X0019_EncryptionRecipientCertificateList.class);
    }

    public static void register(final Class<?> c) {
        try {
            // A throwaway instance is made only to ask for its header id, so every registered
            // class needs an accessible no-arg constructor; each failure becomes a
            // RuntimeException naming the class.
            final ZipBuffer ze = (ZipBuffer) c.newInstance();
            extraFieldTypes.put(ze.getHeaderId(), c);
        } catch (final ClassCastException cc) {
            throw new RuntimeException(c + " doesn't implement ZipExtraField");
        } catch (final InstantiationException ie) {
            throw new RuntimeException(c + " is not a concrete class");
        } catch (final IllegalAccessException ie) {
            throw new RuntimeException(c + "'s no-arg constructor is not public");
        }
    }

    public static ZipBuffer createExtraField(final ByteReader headerId)
            throws InstantiationException, IllegalAccessException {
        final Class<?> c = extraFieldTypes.get(headerId);
        if (c != null) {
            // A new instance on each call, so parsed fields never share one object.
            return (ZipBuffer) c.newInstance();
        }
        // An unregistered header id yields an UnrecognizedExtraField that keeps the id.
        final UnrecognizedExtraField u = new UnrecognizedExtraField();
        u.header = headerId;
        return u;
    }

    public static ZipBuffer[] parse(final byte[] data, final boolean local)
        throws ZipException
    {
        final ArrayList<ZipBuffer> v = new ArrayList<>();
        int start = 0;
        // Each record needs 4 header bytes: a 2-byte id and a 2-byte length. If fewer than 4 bytes
        // remain, the loop ends and those bytes are dropped. Example: 6 bytes holding one empty
        // record at 0 leave bytes 4-5 unread.
        while (start <= data.length - 4) {
            final ByteReader headerId = new ByteReader(data, start);
            final int length = ByteReader.readShort(data, start + 2);
            start += 4;
            // If the declared length runs past the end, everything from this record's header on
            // becomes one UnparseableExtraFieldData and parsing stops. Example: 10 bytes, with a record at 0
            // claiming 20, give one raw field over bytes 0-9.
            if (start + length <= data.length) {
                try {

                    final ZipBuffer ze = createExtraField(headerId);
                    if (local) {
                        ze.parseLocalData(data, start, length);
                    } else {
                        ze.parseCentralData(data, start, length);
                    }

                    v.add(ze);
                } catch (final InstantiationException ie) {
                    // Reflection failures from createExtraField become a ZipException with the
                    // original as its cause.
                    throw (ZipException) new ZipException(ie.getMessage()).initCause(ie);
                } catch (final IllegalAccessException iae) {
                    throw (ZipException) new ZipException(iae.getMessage()).initCause(iae);
                }
            } else {

                final UnparseableExtraFieldData ler = new UnparseableExtraFieldData();
                if (local) {
                    // start - 4 steps back to the record header, and the length runs from there to
                    // the end of the data.
                    ler.parseLocalData(data, start - 4, data.length - start + 4);
                } else {
                    ler.parseCentralData(data, start - 4, data.length - start + 4);
                }
                v.add(ler);
                break;
            }
            // Skips the payload to reach the next record header.
            start += length;
        }
        final ZipBuffer[] result = new ZipBuffer[v.size()];
        return v.toArray(result);
    }

}
