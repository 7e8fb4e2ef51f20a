/*
 * Serializable collection of images: a set of bucket names and a list of ImageBeanItem entries,
 * each linked to a bucket through its bucket_name. The set holds each bucket name at most once,
 * while several items may share one.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ImageBean implements Serializable {
    private Set<String> bucket_set;
    private List<ImageBeanItem> list;

    public Set<String> getBucket_set() {
        return bucket_set;
    }

    public void setBucket_set(Set<String> bucket_set) {
        this.bucket_set = bucket_set;
    }

    public List<ImageBeanItem> getList() {
        return list;
    }

    public void setList(List<ImageBeanItem> list) {
        this.list = list;
    }

    public static class ImageBeanItem implements Serializable {
        private String bucket_name;
        private String thumb_magic;
        /**
         * Selection flag that is false until setCheck(true). It is not transient, so it travels
         * with the item when serialized.
         */
        private boolean isCheck = false;
        private String path;

        public String getBucket_name() {
            return bucket_name;
        }

        public void setBucket_name(String bucket_name) {
            this.bucket_name = bucket_name;
        }

        public String getThumb_magic() {
            return thumb_magic;
        }

        public void setThumb_magic(String thumb_magic) {
            this.thumb_magic = thumb_magic;
        }

        /**
         * Named isCheck rather than getCheck, following the boolean accessor convention, so bean
         * tools see a property named check.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            // Builds a one-line debug string in which null fields print as "null".
            return "ImageBean [bucket_name=" + bucket_name + ", thumb_magic=" + thumb_magic + ", path=" + path + ", isCheck=" + isCheck + "]";
        }

    }
}
