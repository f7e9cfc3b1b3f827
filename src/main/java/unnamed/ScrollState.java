package unnamed;

public final class ScrollState extends BaseMapper {
   public ScrollState(StateOwner owner) {
      super(owner);
      this.buffer = new ByteBuffer2(j6.t);
      // scratch holds four bytes; the capacity of buffer comes from j6.t.
      this.scratch = new ByteBuffer2(4);
   }

   public final ByteBuffer2 buffer;
   public int tally;
   public final ByteBuffer2 scratch;
   public boolean ready;
   public boolean done;
   public int mark;
}
