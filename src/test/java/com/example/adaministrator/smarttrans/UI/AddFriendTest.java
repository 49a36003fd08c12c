/*
 * Checks the friend search against Bmob. Two ChatFriend rows with the same name and phone are
 * saved, one without an image and one with a PNG on disk. A user signs in and opens the search
 * from the chat tab. Adding each listed row through its dialog must put exactly that user into the
 * row's user relation. seed and linkedUsers read Bmob results through callbacks and use them as
 * soon as the call returns, so the callbacks must already have run by then. After logging out, an
 * add must lead to LoginActivity and leave the relation as it was.
 */
package com.example.adaministrator.smarttrans.UI;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.adaministrator.smarttrans.Bean.BmobBean.ChatFriend;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.AddFriendActivity;
import com.example.adaministrator.smarttrans.UI.Activity.LoginActivity;
import com.example.adaministrator.smarttrans.UI.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    /**
     * Returns the new row's objectId, or null if the save callback has not run when save returns.
     * The one-slot array lets the anonymous listener hand out its result.
     */
    private static String seed(String imageurl) {
        ChatFriend friend = new ChatFriend();
        friend.setName("王小明");
        friend.setTel("13900001111");
        friend.setImageurl(imageurl);
        final String[] id = new String[1];
        friend.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                id[0] = objectId;
            }
        });
        return id[0];
    }

    /** The objectIds of the users in the stored row's user relation. */
    private static String linkedUsers(String id) throws Exception {
        final ChatFriend[] row = new ChatFriend[1];
        new BmobQuery<ChatFriend>().getObject(id, new QueryListener<ChatFriend>() {
            @Override
            public void done(ChatFriend friend, BmobException e) {
                row[0] = friend;
            }
        });
        // The relation is read from the private user field; a row never linked has none, which
        // gives "".
        Field user = ChatFriend.class.getDeclaredField("user");
        user.setAccessible(true);
        StringBuilder ids = new StringBuilder();
        BmobRelation relation = (BmobRelation) user.get(row[0]);
        for (BmobObject o : relation == null ? new java.util.ArrayList<BmobObject>() : relation.getObjects()) {
            ids.append(o.getObjectId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void searchListsFriendsByWholeNameAndAddLinksTheSignedInUser() throws Exception {
        File picture = File.createTempFile("head", ".png");
        // A 16×16 black PNG in a temp file gives the second friend an image that can actually be
        // loaded.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", picture);
        String[] ids = {seed(null), seed(picture.getPath())};
        MainActivity main = signIn("friend1");
        String me = BmobUser.getCurrentUser().getObjectId();
        // Tab 2 is the chat list, which holds the entry to the search screen.
        tab(main, 2);
        click(main, R.id.tv_add_friend);
        AddFriendActivity search = next(AddFriendActivity.class);

        // A partial name finds no one, so only the whole name lists the rows.
        type(search, R.id.et_friend, "王小");
        click(search, R.id.bt_search);
        assertEquals("没有找到你要找到的人哦！", toast());
        type(search, R.id.et_friend, "王小明");
        click(search, R.id.bt_search);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.ry_explore);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            assertEquals("昵称：王小明", text(row, R.id.tv_name));
            assertEquals("联系电话：13900001111", text(row, R.id.tv_sign));
            final ImageView head = (ImageView) row.findViewById(R.id.ig_head);
            // A row without an image falls back to the ic_head mipmap. A row with an image loads
            // it later, so the test polls until a drawable is set.
            if (i == 0) {
                assertEquals(R.mipmap.ic_head, shadowOf(head.getDrawable()).getCreatedFromResId());
            } else {
                await(() -> head.getDrawable() != null);
            }
            // Each row starts unlinked and after one add holds exactly the signed-in user's id.
            assertEquals("", linkedUsers(ids[i]));
            click(row.findViewById(R.id.img_add));
            tapInDialog("添加");
            assertEquals(me, linkedUsers(ids[i]));
        }

        // With no current user, the add sends the user to login, and row 0's relation still holds
        // only the earlier id.
        BmobUser.logOut();
        click(row(list, 0).findViewById(R.id.img_add));
        tapInDialog("添加");
        next(LoginActivity.class);
        assertEquals(me, linkedUsers(ids[0]));
    }
}
