/*
 * Describes one settings row: a key, a display name, a row type, an icon resource id, description
 * text and a value. The three constructors all end in the six-argument one, which is the only
 * constructor that assigns fields. After that every field can be changed through its setter.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class SettingListBean implements Serializable {
    /**
     * These are plain ints with no check, so the constructors and setType accept any int, not only
     * these three.
     */
    public static final int TYPE_DEPICT = 0;
    public static final int TYPE_ARROW = 1;
    public static final int TYPE_RADIO = 2;

    private String key;
    private String name;
    private int type;
    private int iconDrawable;
    private String depict;
    private String value;

    /**
     * Fills iconDrawable with 0 and depict with an empty string before delegating.
     */
    @SuppressWarnings("WeakerAccess")
    public SettingListBean(final String key, final String name, final int type, final String value) {
        this(key, name, type, 0, "", value);
    }

    /**
     * Fills iconDrawable with 0 and keeps the given depict.
     */
    @SuppressWarnings("WeakerAccess")
    public SettingListBean(final String key, final String name, final int type, final String depict, final String value) {
        this(key, name, type, 0, depict, value);
    }

    /**
     * Stores all six arguments as given. The other two constructors end here, so a new field must
     * also be set in this one.
     */
    @SuppressWarnings("WeakerAccess")
    public SettingListBean(final String key, final String name, final int type, final int iconDrawable, final String depict, final String value) {
        this.key = key;
        this.name = name;
        this.type = type;
        this.iconDrawable = iconDrawable;
        this.depict = depict;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public String getDepict() {
        return depict;
    }

    @SuppressWarnings("unused")
    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
