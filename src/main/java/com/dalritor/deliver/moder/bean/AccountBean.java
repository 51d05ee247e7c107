/*
 * Holds a trade type and name pair that a picker wheel can show; the outer class has no members of
 * its own and only wraps Model.
 */
package com.dalritor.deliver.moder.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;

public class AccountBean implements Serializable {
    /**
     * Model is an inner, non-static class, so creating one needs an AccountBean instance
     * (outer.new Model(...)), and serializing it also serializes that outer instance.
     */
    public class Model implements Serializable, IPickerViewData {
        private String tradeType;
        private String tradeName;

        public Model(String tradeType, String tradeName) {
            this.tradeType = tradeType;
            this.tradeName = tradeName;
        }

        @Override
        public String getPickerViewText() {
            return tradeName;
        }

        public String getTradeType() {
            return tradeType;
        }

        public String getTradeName() {
            return tradeName;
        }
    }
}
