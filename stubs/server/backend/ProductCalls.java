// Replacement of the app's backend: the products of each business.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ProductCalls {
    private final Backend backend;

    ProductCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("getProductList", this::productList);
    }

    /** The products of the business of the guider in the fields. */
    List<JSONObject> productsOf(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = Backend.number(fields, "guiderId");
        String businessId = null;
        for (Object o : backend.state.getJSONArray("guiders")) {
            if (((JSONObject) o).getIntValue("guiderId") == guiderId) {
                businessId = ((JSONObject) o).getString("businessId");
            }
        }
        if (businessId == null) {
            throw new Backend.Refusal("005", "导购不存在");
        }
        List<JSONObject> products = new ArrayList<>();
        for (Object o : backend.state.getJSONArray("products")) {
            if (businessId.equals(((JSONObject) o).getString("businessId"))) {
                products.add((JSONObject) o);
            }
        }
        return products;
    }

    private Object productList(Map<String, String> fields) throws Backend.Refusal {
        List<JSONObject> products = productsOf(fields);
        int pageIndex = Backend.number(fields, "pageIndex");
        int pageSize = Backend.number(fields, "pageSize");
        if (pageIndex < 1 || pageSize < 1) {
            throw new Backend.Refusal("002", "参数错误：分页");
        }
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(products.size(), pageIndex * pageSize); i++) {
            page.add(products.get(i));
        }
        return new JSONObject(true).fluentPut("total", products.size()).fluentPut("productList", page);
    }
}
