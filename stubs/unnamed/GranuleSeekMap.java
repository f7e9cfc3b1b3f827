// Stand-in for a part of the bundled media library (androidx.media3): DefaultOggSeeker's seek map (bytes interpolated by granule).
package unnamed;

public final class GranuleSeekMap implements SeekMap {
    public final OggPageSeeker seeker;

    public GranuleSeekMap(OggPageSeeker seeker) {
        this.seeker = seeker;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        OggPageSeeker s = seeker;
        long granule = s.streamReader.timeUsToGranule(timeUs);
        long position = Util.clamp(s.streamStart + granule * (s.streamEnd - s.streamStart) / s.lastGranule - 30000, s.streamStart, s.streamEnd - 1);
        SeekPoint point = new SeekPoint(timeUs, position);
        return new SeekPoints(point, point);
    }

    @Override
    public long getDurationUs() {
        return seeker.streamReader.granuleToTimeUs(seeker.lastGranule);
    }
}
