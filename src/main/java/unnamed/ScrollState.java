package unnamed;

public final class ScrollState extends BaseMapper {
   public ScrollState(TrackOutput owner) {
      super(owner);
      this.buffer = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
      // scratch holds four bytes; the capacity of buffer comes from NalUnitUtil.NAL_START_CODE.
      this.scratch = new ParsableByteArray(4);
   }

   public final ParsableByteArray buffer;
   public int tally;
   public final ParsableByteArray scratch;
   public boolean ready;
   public boolean done;
   public int mark;
}
