/*
 * Converts an AtomicIntegerArray to and from a JSON array of numbers. write emits each element in
 * index order. read collects every number into a list first, then copies the list into a new array
 * of exactly that size.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class AtomicIntegerArrayAdapter extends TypeAdapter {

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        AtomicIntegerArray array = (AtomicIntegerArray) value;
        out.beginArray();
        for (int i = 0, length = array.length(); i < length; i++) {
            out.value(array.get(i));
        }
        out.endArray();
    }

    @Override
    public final Object read(JsonReader in) throws JsonParseFailure {
        // Elements are buffered because the AtomicIntegerArray needs its length at creation; an
        // empty JSON array yields a zero-length array.
        ArrayList list = new ArrayList<>();

        in.beginArray();
        while (in.hasNext()) {
            try {
                int value = in.nextInt();
                list.add(value);
            } catch (NumberFormatException e) {
                throw new JsonDataException(e);
            }
        }
        in.endArray();

        int length = list.size();
        AtomicIntegerArray array = new AtomicIntegerArray(length);
        for (int i = 0; i < length; i++) {
            Integer value = (Integer) list.get(i);
            array.set(i, value.intValue());
        }
        return array;
    }
}
