// Stand-in for the backend SDK's fetch-by-id callback; the row type is read from its type argument.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {
    public abstract void done(T result, BmobException e);
}
