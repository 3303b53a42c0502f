/*
 * Stand-in for the video editor SDK (com.ss.android.vesdk), which cannot be had here. It edits
 * plainly: it checks the input, then writes the edited file (the input with the effect and music
 * folders' files applied as a trailer of their names) in steps, reporting progress, on its own thread.
 */
package com.ss.android.vesdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VEEditor {
    public static final int OK = 0;
    public static final int ERROR_INPUT = -100;
    public static final int ERROR_WORKSPACE = -101;

    public interface CompileListener {
        void onProgress(int progress);

        void onDone(String outputPath);

        void onError(int code, String message);
    }

    private final File workspace;
    private File input;
    private String effectDir;
    private String bgmDir;

    public VEEditor(String workspace) {
        this.workspace = new File(workspace);
    }

    /**
     * @return OK, or why the editor cannot start
     */
    public int init(String inputPath, String effectDir, String bgmDir) {
        if (!workspace.isDirectory() && !workspace.mkdirs()) {
            return ERROR_WORKSPACE;
        }
        File file = new File(inputPath);
        if (!file.isFile() || file.length() == 0) {
            return ERROR_INPUT;
        }
        this.input = file;
        this.effectDir = effectDir;
        this.bgmDir = bgmDir;
        return OK;
    }

    public void compile(final CompileListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File out = new File(workspace, "edited_" + System.currentTimeMillis() + ".mp4");
                try (InputStream in = new FileInputStream(input); OutputStream os = new FileOutputStream(out)) {
                    long total = input.length();
                    long done = 0;
                    int reported = -1;
                    byte[] buffer = new byte[Math.max(1, (int) Math.min(64 * 1024, total / 10 + 1))];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                        done += n;
                        int progress = (int) (done * 100 / total);
                        if (progress != reported) {
                            reported = progress;
                            listener.onProgress(progress);
                        }
                    }
                    os.write(trailer().getBytes("UTF-8"));
                } catch (IOException e) {
                    listener.onError(-1, e.getMessage());
                    return;
                }
                listener.onDone(out.getPath());
            }
        }, "ve-editor").start();
    }

    private String trailer() {
        StringBuilder sb = new StringBuilder("\nedited");
        for (String dir : new String[] {effectDir, bgmDir}) {
            String[] names = dir == null ? null : new File(dir).list();
            if (names != null) {
                for (String name : names) {
                    sb.append(' ').append(name);
                }
            }
        }
        return sb.toString();
    }
}
