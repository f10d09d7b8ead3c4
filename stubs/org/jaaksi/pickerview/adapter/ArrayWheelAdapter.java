// Stand-in for the jaaksi pickerview library class org.jaaksi.pickerview.adapter.ArrayWheelAdapter:
// the list of items a PickerView shows.
package org.jaaksi.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
