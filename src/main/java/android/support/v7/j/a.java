/*
 * Nests an abstract comparator that also tests two items for identity and equal contents, and
 * receives change notices for a range of positions.
 */
package android.support.v7.j;

import java.util.Comparator;

public class a<T> {
    public static abstract class a_2<T2> implements Comparator<T2> {
        public abstract boolean areContentsTheSame(T2 item1, T2 item2);

        public abstract boolean areItemsTheSame(T2 item1, T2 item2);

        @Override
        public abstract int compare(T2 item1, T2 item2);

        public abstract void onChanged(int position, int count);

        /**
         * The payload is dropped; only position and count reach the two-argument overload.
         */
        public void onChanged(int position, int count, Object payload) {
            onChanged(position, count);
        }
    }

}
