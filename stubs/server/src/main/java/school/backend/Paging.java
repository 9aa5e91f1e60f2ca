// The stand-in for the app's backend: paging through lists from the store.
package school.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app pages in three ways: pagenum/pagesize (1-based page number, the most common, spelled
 * pageNum/pageSize by some callers), begin/end (an offset and a count) and starnum/endnum (an
 * offset and the end of the window). Each helper returns the slice of the whole list that was asked for,
 * and an empty list past the end.
 */
public final class Paging {

    private Paging() {
    }

    /** pagenum (1 = first page) and pagesize, either spelling; defaultSize when none was sent. */
    public static <T> List<T> page(List<T> all, Request request, int defaultSize) {
        int number = request.intParam("pagenum", request.intParam("pageNum", 1));
        int size = request.intParam("pagesize", request.intParam("pageSize", defaultSize));
        return page(all, number, size);
    }

    public static <T> List<T> page(List<T> all, int number, int size) {
        if (number < 1) {
            number = 1;
        }
        if (size < 1) {
            return Collections.emptyList();
        }
        long from = (long) (number - 1) * size;
        return slice(all, from, from + size);
    }

    /** begin is the offset of the first item, end the number of items (getNewPages sends 0 and 12). */
    public static <T> List<T> beginEnd(List<T> all, Request request, int defaultCount) {
        int begin = Math.max(0, request.intParam("begin", 0));
        int count = request.intParam("end", defaultCount);
        return slice(all, begin, (long) begin + Math.max(0, count));
    }

    /** starnum is the offset of the first row, endnum the end of the window (RecordActivity: 0-10, then 10-20). */
    public static <T> List<T> rows(List<T> all, Request request, int defaultCount) {
        int first = Math.max(0, request.intParam("starnum", 0));
        int end = request.intParam("endnum", first + defaultCount);
        return slice(all, first, end);
    }

    private static <T> List<T> slice(List<T> all, long from, long to) {
        if (from >= all.size() || to <= from) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(to, all.size())));
    }
}
