// Stand-in for the backend SDK's row: save and update go to the in-process store.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    // 存为新行，回调新的 objectId
    public void save(SaveListener<String> listener) {
        objectId = BmobStore.insert(this);
        listener.done(objectId, null);
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }

    // 把本对象的非空字段合并进 objectId 那一行
    public void update(String objectId, UpdateListener listener) {
        BmobException e = BmobStore.merge(this, objectId);
        listener.done(e);
    }
}
