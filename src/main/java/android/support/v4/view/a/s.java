/*
 * Wraps an opaque record and forwards each setter to the s.c implementation chosen once, in the
 * static block, from the running SDK level. The record is passed through untouched, so the chosen
 * implementation alone decides what a call does: e ignores every call, a_2 forwards six setters to
 * t, and b builds on a_2. equals and hashCode look only at the wrapped record, so two wrappers
 * around equal records compare equal.
 */
package android.support.v4.view.a;

import android.os.Build;

public class s {

    /**
     * Shared by every instance; it is assigned once when the class loads and never reassigned.
     */
    private static s.c a;
    private final Object b;

    static {
        // SDK 16 and up gets d, which adds nothing to b, so levels 15 and 16+ behave the same;
        // below 14 every setter is a no-op.
        if(Build.VERSION.SDK_INT >= 16) {
            a = new s.d();
        } else if(Build.VERSION.SDK_INT >= 15) {
            a = new s.b();
        } else if(Build.VERSION.SDK_INT >= 14) {
            a = new s.a_2();
        } else {
            a = new s.e();
        }

    }

    /** @deprecated */
    @Deprecated
    public s(Object record) {
        this.b = record;
    }

    public void a(boolean scrollable) {
        a.a(this.b, scrollable);
    }

    public void a(int itemCount) {
        a.b(this.b, itemCount);
    }

    /**
     * Wrapper names do not match the interface: b forwards to the int overload of c.a (from
     * index), c forwards to c.e (to index), d to c.c and e to c.d.
     */
    public void b(int fromIndex) {
        a.a(this.b, fromIndex);
    }

    public void c(int toIndex) {
        a.e(this.b, toIndex);
    }

    public void d(int scrollX) {
        a.c(this.b, scrollX);
    }

    public void e(int scrollY) {
        a.d(this.b, scrollY);
    }

    public void f(int maxScrollX) {
        a.f(this.b, maxScrollX);
    }

    public void g(int maxScrollY) {
        a.g(this.b, maxScrollY);
    }

    @Override
    public int hashCode() {
        // A null record hashes to 0, consistent with equals treating two null records as equal.
        return this.b == null?0:this.b.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj == null) {
            return false;
        } else if(this.getClass() != obj.getClass()) {
            return false;
        } else {
            s other = (s) obj;
            if(this.b == null) {
                if(other.b != null) {
                    return false;
                }
            } else if(!this.b.equals(other.b)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Used below SDK 14: every method has an empty body, so setting properties through such a
     * wrapper has no effect.
     */
    static class e implements s.c {

        e() {
        }

        @Override
        public void a(Object record, boolean scrollable) {
        }

        @Override
        public void b(Object record, int itemCount) {
        }

        @Override
        public void a(Object record, int fromIndex) {
        }

        @Override
        public void c(Object record, int scrollX) {
        }

        @Override
        public void d(Object record, int scrollY) {
        }

        @Override
        public void e(Object record, int toIndex) {
        }

        @Override
        public void f(Object record, int maxScrollX) {
        }

        @Override
        public void g(Object record, int maxScrollY) {
        }
    }

    /**
     * Adds the max-scroll setters through u and inherits the other six from a_2.
     */
    static class b extends s.a_2 {

        b() {
        }

        @Override
        public void f(Object record, int maxScrollX) {
            u.a(record, maxScrollX);
        }

        @Override
        public void g(Object record, int maxScrollY) {
            u.b(record, maxScrollY);
        }
    }

    /**
     * Serves SDK 14 directly and every later level through b and d; each of its six methods
     * forwards to the t method of the same name.
     */
    static class a_2 extends s.e {

        a_2() {
        }

        @Override
        public void a(Object record, boolean scrollable) {
            t.a(record, scrollable);
        }

        @Override
        public void b(Object record, int itemCount) {
            t.b(record, itemCount);
        }

        @Override
        public void a(Object record, int fromIndex) {
            t.a(record, fromIndex);
        }

        @Override
        public void c(Object record, int scrollX) {
            t.c(record, scrollX);
        }

        @Override
        public void d(Object record, int scrollY) {
            t.d(record, scrollY);
        }

        @Override
        public void e(Object record, int toIndex) {
            t.e(record, toIndex);
        }
    }

    static class d extends s.b {

        d() {
        }
    }

    /**
     * The two a overloads differ only by parameter type: boolean for scrollable, int for the from
     * index.
     */
    interface c {
        void a(Object record, boolean scrollable);

        void b(Object record, int itemCount);

        void a(Object record, int fromIndex);

        void c(Object record, int scrollX);

        void d(Object record, int scrollY);

        void e(Object record, int toIndex);

        void f(Object record, int maxScrollX);

        void g(Object record, int maxScrollY);
    }
}
