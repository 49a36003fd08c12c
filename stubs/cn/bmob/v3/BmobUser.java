// Stand-in for the backend SDK's account row and sign-in: accounts are rows of the in-process store.
package cn.bmob.v3;

import java.util.Collections;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {
    private static Class<?> currentClass;
    private static String currentId;

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public static BmobUser getCurrentUser() {
        synchronized (BmobUser.class) {
            return currentId == null ? null : (BmobUser) BmobStore.get(currentClass, currentId);
        }
    }

    // 当前登录用户，复制为所要的类；未登录为 null
    public static <T> T getCurrentUser(Class<T> type) {
        BmobUser user = getCurrentUser();
        return user == null ? null : BmobStore.copy(user, type);
    }

    public static void logOut() {
        synchronized (BmobUser.class) {
            currentClass = null;
            currentId = null;
        }
    }

    // 用户名第一次登录即注册，以后核对密码；成功后成为当前用户
    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            listener.done(null, new BmobException(304, "username or password is empty."));
            return;
        }
        BmobUser row;
        synchronized (BmobUser.class) {
            List<? extends BmobUser> found = BmobStore.find(getClass(), Collections.<String, Object>singletonMap("username", username));
            BmobUser account = found.isEmpty() ? null : found.get(0);
            // A username not yet stored is signed up by its first login here, whereas the backend
            // SDK's login fails for an account that does not exist.
            if (account == null) {
                row = BmobStore.get(getClass(), BmobStore.insert(this));
            } else {
                row = password.equals(account.password) ? account : null;
            }
            if (row != null) {
                currentClass = row.getClass();
                currentId = row.getObjectId();
            }
        }
        if (row == null) {
            listener.done(null, new BmobException(101, "username or password incorrect."));
        } else {
            listener.done((T) row, null);
        }
    }
}
