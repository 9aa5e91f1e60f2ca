/*
 * Saves one bitmap into the disk cache directory as a PNG file named by DiskCache.getCacheKey of
 * the key, and does nothing when the cache is disabled.
 */
package cn.com.zalrivik.venvy.widget.bitmap;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class DiskWriteTask implements Runnable {
    
    final DiskCache cache;
    
    private final Bitmap bitmap;
    private final String key;
    
    DiskWriteTask(DiskCache cache, String key, Bitmap bitmap){
        this.cache = cache;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if(cache.diskCacheEnabled){
            BufferedOutputStream bos = null;
            File cacheFile = null;
            try{
                cacheFile = new File(cache.diskCachePath, DiskCache.getCacheKey(key));
                FileOutputStream fos = new FileOutputStream(cacheFile);
                bos = new BufferedOutputStream(fos, 2 * 1024);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            }catch (FileNotFoundException e) {
                e.printStackTrace();
            }finally{
                if(bos != null){
                    try {
                        // The nested try makes close run even when flush fails. An IOException
                        // from either one deletes the file, so a partial image is not left in the
                        // cache.
                        try {
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        cacheFile.delete();
                    }
                }
            }
        }
    }
}
