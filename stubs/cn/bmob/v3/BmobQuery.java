// Stand-in for the backend SDK's query: equality conditions over the in-process store.
package cn.bmob.v3;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    // 行类型取自监听器的类型参数
    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        List<T> rows = BmobStore.find((Class<T>) BmobStore.typeOf(listener), where);
        // Calls done before findObjects returns, whereas the backend SDK answers later, after its
        // network request.
        listener.done(rows, null);
    }

    @SuppressWarnings("unchecked")
    public void getObject(String objectId, QueryListener<T> listener) {
        T row = BmobStore.get((Class<T>) BmobStore.typeOf(listener), objectId);
        if (row == null) {
            listener.done(null, new BmobException(101, "object not found for id: " + objectId));
        } else {
            listener.done(row, null);
        }
    }
}
