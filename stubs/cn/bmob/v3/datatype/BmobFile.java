// Stand-in for the backend SDK's file: an upload is a copy into a local folder, and its url is that copy's file: URL.
package cn.bmob.v3.datatype;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.bmob.v3.listener.UploadBatchListener;

public class BmobFile {
    // 上传文件的存放目录
    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "bmob-files");
    private final String url;

    private BmobFile(String url) {
        this.url = url;
    }

    public String getFileUrl() {
        return url;
    }

    // 逐个复制，每个之后报一次进度；有一个失败就只报错
    public static void uploadBatch(String[] paths, UploadBatchListener listener) {
        List<BmobFile> files = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            if (paths[i] == null || paths[i].isEmpty()) {
                listener.onError(9016, "file path is empty (index " + i + ")");
                return;
            }
            File source = new File(paths[i]);
            if (!source.isFile()) {
                listener.onError(9016, "file not found: " + paths[i]);
                return;
            }
            File target = new File(STORE, UUID.randomUUID().toString().replace("-", "") + "_" + source.getName());
            try {
                STORE.mkdirs();
                Files.copy(source.toPath(), target.toPath());
            } catch (IOException e) {
                listener.onError(9015, "upload failed: " + e.getMessage());
                return;
            }
            BmobFile file = new BmobFile(target.toURI().toString());
            files.add(file);
            urls.add(file.getFileUrl());
            // curPercent is fixed at 100, while the backend SDK reports each file's percent as it
            // uploads; the second of three paths gives totalPercent 2*100/3 = 66.
            listener.onProgress(i + 1, 100, paths.length, (i + 1) * 100 / paths.length);
        }
        listener.onSuccess(files, urls);
    }
}
