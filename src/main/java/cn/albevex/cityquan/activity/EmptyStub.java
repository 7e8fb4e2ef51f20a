/*
 * Declares an empty class that holds no fields or methods at all.
 */
package cn.albevex.cityquan.activity;

class EmptyStub {
    // 存在意义，占位符
}
