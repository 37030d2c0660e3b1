// Stand-in back end (not the real server): SharedServices of the in-process server that tests and the start run.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The old-generation form posts that the old home screen (HomeActivity and its tabs) sends to
 * rest/ctAppOrder/*: the user's order count and his order list, on the order part's "orders" view.
 * The user is the one named by the "userId" field; replies are {code, message} with the values beside.
 */
public class SharedServices {

    public static void register() {
        StandInServer.path("rest/ctAppOrder/getOrderCount", c -> old(c, (u, r) ->
                r.put("orderCount", String.valueOf(OrderServices.myOrders(u).size()))));
        StandInServer.path("rest/ctAppOrder/queryMyOrder", c -> old(c, (u, r) -> {
            int page = Math.max(1, c.params.getIntValue("pageNo"));
            int rows = c.params.getIntValue("pageSize") < 1 ? 10 : c.params.getIntValue("pageSize");
            List<JSONObject> list = OrderServices.slice(OrderServices.myOrders(u), page, rows);
            r.put("listSize", String.valueOf(list.size()));
            // one row goes as an object, several as an array (the list readers parse it that way)
            r.put("list", list.size() == 1 ? list.get(0) : list);
        }));
    }

    interface Fill {
        void fill(JSONObject user, JSONObject reply);
    }

    static Object old(Call c, Fill f) {
        JSONObject u = PersonServices.oldUser(c.param("userId"));
        JSONObject r = new JSONObject();
        if (u == null) {
            r.put("code", "fail");
            r.put("message", "用户不存在");
            return r;
        }
        r.put("code", "success");
        f.fill(u, r);
        return r;
    }
}
