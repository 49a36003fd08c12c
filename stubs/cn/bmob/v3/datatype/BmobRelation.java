// Stand-in for the backend SDK's many-to-many column: the rows linked to.
package cn.bmob.v3.datatype;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobObject;

public class BmobRelation {
    private final List<BmobObject> objects = new ArrayList<>();

    public void add(BmobObject object) {
        objects.add(object);
    }

    public List<BmobObject> getObjects() {
        return objects;
    }
}
