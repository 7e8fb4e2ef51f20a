/*
 * Declares an empty class that holds no fields or methods at all.
 */
package cn.albevex.cityquan.activity;

class EmptyMarker {
    // 存在意义，占位符
}
