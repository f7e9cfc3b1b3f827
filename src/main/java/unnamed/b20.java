package unnamed;

public final class b20 extends lm0 {
    public final b30 b;

    public b20(b30 b) {
        this.b = b;
    }

    @Override
    public final jm0 f(int index, jm0 target, boolean setIds) {
        Integer id;
        Object uid;
        if (setIds) {
            id = 0;
            uid = a20.e;
        } else {
            id = null;
            uid = null;
        }

        m1 empty = m1.c;
        target.h(id, uid, 0, -9223372036854775807L, 0L, true);
        return target;
    }

    @Override
    public final km0 m(int index, km0 target, long projection) {
        Object marker = km0.o;
        target.b(this.b, false, true, null, 0L, -9223372036854775807L);
        target.i = true;
        return target;
    }
}
