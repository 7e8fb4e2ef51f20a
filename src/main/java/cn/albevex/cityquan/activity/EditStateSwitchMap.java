/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.albevex.cityquan.activity;

class EditStateSwitchMap {}
