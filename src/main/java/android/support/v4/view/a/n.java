/*
 * Adapts the provider a to the q.a_2 interface. Each method forwards its arguments unchanged to
 * the matching method of a. Wherever a returns c nodes, they are handed back as the values of
 * their a() calls, and a null node or a null list comes back as null.
 */
package android.support.v4.view.a;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class n implements q.a_2 {

    final k.c b;
    final k a;

    n(k.c listener, k provider) {
        this.b = listener;
        this.a = provider;
    }

    @Override
    public boolean a(int viewId, int action, Bundle arguments) {
        return this.a.a(viewId, action, arguments);
    }

    @Override
    public List<Object> a(String text, int viewId) {
        List nodes = this.a.a(text, viewId);
        ArrayList infos;
        if(nodes == null) {
            infos = null;
        } else {
            infos = new ArrayList();
            int size = nodes.size();

            for(int index = 0; index < size; ++index) {
                infos.add(((c) nodes.get(index)).a());
            }
        }

        return infos;
    }

    @Override
    public Object a(int viewId) {
        c node = this.a.a(viewId);
        return node == null?null:node.a();
    }

    @Override
    public Object b(int viewId) {
        c node = this.a.b(viewId);
        return node == null?null:node.a();
    }
}
