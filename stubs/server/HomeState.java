// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home screen's own data: banners, ads in the hot feed, the mine menu and credits. Circles
 * and posts are in {@link ForumState}, sales in {@link SaleState}. Seed key "home", e.g.
 * {@code {"home": {"banners": [{"type": 2, "title": "Fair", "url": "http://www.portal.example/fair"}],
 * "ads": [{"tid": "10", "displayorder": 2}], "credits": {"7": 120}}}}.
 */
public final class HomeState {

    /** The home banner (block "hometurnpic"), in order. */
    public List<Banner> banners = new CopyOnWriteArrayList<>();

    /** Forum threads shown as ads in the hot feed, each at its 1-based position. */
    public List<Ad> ads = new CopyOnWriteArrayList<>();

    /** The server's entries of the mine menu. */
    public List<Menu> menu = new CopyOnWriteArrayList<>();

    /** Credit balance per uid. */
    public Map<String, Integer> credits = new ConcurrentHashMap<>();

    /** Credit actions ("app_start", "thread_share"...) and what each one earns, once a day. */
    public Map<String, CreditRule> creditRules = new ConcurrentHashMap<>();

    /** "uid/action/yyyymmdd" of the credits already given. */
    public Set<String> awarded = ConcurrentHashMap.newKeySet();

    /** The wire shape of BannerBean: type 1 opens post tid of site, type 2 opens url. */
    public static final class Banner {
        public int type = 2;
        public String tid;
        public String site;
        public String title;
        public String url;
        public String picurl;
    }

    public static final class Ad {
        public String tid;
        public int displayorder;
    }

    /** The wire shape of UserMenuBeanList.UserMenuBean. */
    public static final class Menu {
        public String icon;
        public String label;
        public String icon_right;
        public String label_right;
        public String url;
    }

    public static final class CreditRule {
        public String name;
        public int coin;
    }
}
