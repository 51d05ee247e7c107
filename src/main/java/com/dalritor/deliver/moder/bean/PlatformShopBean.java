/*
 * Holds the detail of one supplier shop: a single inner Bean, not a list, with the shop's images,
 * region, contacts, state and product fields, plus a Status1 with a result code and message. All
 * members are plain field accessors with no checks or computed values. Its Bean and Status1 are
 * nested types distinct from the same-named ones in PlatForGoodsBean, so a value of one cannot be
 * assigned to the other even though both Status1 classes have the same two fields. Both are
 * non-static inner classes and need an enclosing PlatformShopBean to be built directly.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlatformShopBean implements Serializable {

        /**
         * Data holds one Bean rather than a list and stays null until setData runs.
         */
        private Bean Data;
        private Status1 Status;

        public Bean getData() {
            return Data;
        }

        /**
         * The parameter has the same name as the field, so this. is needed here; without it the
         * assignment would write the parameter to itself and leave the field null.
         */
        public void setData(Bean Data) {
            this.Data = Data;
        }

        public Status1 getStatus() {
            return Status;
        }

        public void setStatus(Status1 Status) {
            this.Status = Status;
        }

        /**
         * Mixes shop fields (name, address, contacts, ShopState) with product fields (ProductId,
         * ProductName, prices, sale counts) in one flat object; each int reads 0 and each String
         * or BigDecimal reads null when no value was supplied.
         */
        public class Bean {
            private String ImageLittlePricture;//缩略图地址
            /**
             * ImageBigPicture, ImageDianZhao and ImageLogo are separate strings stored as given;
             * nothing here checks or rewrites them.
             */
            private String ImageBigPicture;
            /**
             * MapFullAddress is kept apart from Address and from Province, City and County;
             * setting one never updates the others, and no code here joins the region parts into
             * an address.
             */
            private String MapFullAddress;
            private String ImageDianZhao;
            private int CategoryId;
            private int SaleCounts;
            private int ShowSaleCounts;
            private int ProductId;
            private int SupplierUserId;
            private String ProductName;
            private BigDecimal MarketPrice;
            private BigDecimal LowestSalePrice;
            /**
             * Introduce, Recommend and ProductMain are free-text strings returned exactly as
             * stored.
             */
            private String Introduce;
            private String Province;
            private String City;
            private String County;
            private String Recommend;
            private String ImageLogo;
            private int SupplierShopID;
            private int UserID;
            private String ShopName;
            /**
             * Telephone, Mobilephone and MessageQQ are plain strings, so any formatting or
             * checking is left to whoever writes or reads them.
             */
            private String Telephone;
            private String Mobilephone;
            private String Contacts;
            private String MessageQQ;
            private String Address;

            public String getImageLittlePricture() {
                return ImageLittlePricture;
            }

            public void setImageLittlePricture(String imageLittlePricture) {
                ImageLittlePricture = imageLittlePricture;
            }

            public String getImageBigPicture() {
                return ImageBigPicture;
            }

            public void setImageBigPicture(String imageBigPicture) {
                ImageBigPicture = imageBigPicture;
            }

            public String getMapFullAddress() {
                return MapFullAddress;
            }

            public void setMapFullAddress(String mapFullAddress) {
                MapFullAddress = mapFullAddress;
            }

            public String getImageDianZhao() {
                return ImageDianZhao;
            }

            public void setImageDianZhao(String imageDianZhao) {
                ImageDianZhao = imageDianZhao;
            }

            /**
             * Classify and ColumnID are declared further down next to ShopState and ProductMain;
             * Java lets a method body use a field declared later, so moving these accessors or
             * fields does not change behaviour.
             */
            public int getClassify() {
                return Classify;
            }

            public void setClassify(int classify) {
                Classify = classify;
            }

            public int getColumnID() {
                return ColumnID;
            }

            public void setColumnID(int columnID) {
                ColumnID = columnID;
            }

            public String getTelephone() {
                return Telephone;
            }

            public void setTelephone(String telephone) {
                Telephone = telephone;
            }

            public String getMobilephone() {
                return Mobilephone;
            }

            public void setMobilephone(String mobilephone) {
                Mobilephone = mobilephone;
            }

            public String getContacts() {
                return Contacts;
            }

            public void setContacts(String contacts) {
                Contacts = contacts;
            }

            public String getMessageQQ() {
                return MessageQQ;
            }

            public void setMessageQQ(String messageQQ) {
                MessageQQ = messageQQ;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            /**
             * ShopState is a primitive int, so an unset state reads 0; what particular values mean
             * is decided outside this class.
             */
            public int getShopState() {
                return ShopState;
            }

            public void setShopState(int shopState) {
                ShopState = shopState;
            }

            public String getProductMain() {
                return ProductMain;
            }

            public void setProductMain(String productMain) {
                ProductMain = productMain;
            }

            private int Classify;
            private int ColumnID;
            private int ShopState;
            private String ProductMain;

            public int getCategoryId() {
                return CategoryId;
            }

            public void setCategoryId(int categoryId) {
                CategoryId = categoryId;
            }

            public int getSaleCounts() {
                return SaleCounts;
            }

            public void setSaleCounts(int saleCounts) {
                SaleCounts = saleCounts;
            }

            public int getShowSaleCounts() {
                return ShowSaleCounts;
            }

            public void setShowSaleCounts(int showSaleCounts) {
                ShowSaleCounts = showSaleCounts;
            }

            public int getProductId() {
                return ProductId;
            }

            public void setProductId(int productId) {
                ProductId = productId;
            }

            public int getSupplierUserId() {
                return SupplierUserId;
            }

            public void setSupplierUserId(int supplierUserId) {
                SupplierUserId = supplierUserId;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public BigDecimal getMarketPrice() {
                return MarketPrice;
            }

            public void setMarketPrice(BigDecimal marketPrice) {
                MarketPrice = marketPrice;
            }

            /**
             * MarketPrice and LowestSalePrice are set independently; nothing here compares them.
             */
            public BigDecimal getLowestSalePrice() {
                return LowestSalePrice;
            }

            public void setLowestSalePrice(BigDecimal lowestSalePrice) {
                LowestSalePrice = lowestSalePrice;
            }

            public String getIntroduce() {
                return Introduce;
            }

            public void setIntroduce(String introduce) {
                Introduce = introduce;
            }

            public String getProvince() {
                return Province;
            }

            public void setProvince(String province) {
                Province = province;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String city) {
                City = city;
            }

            public String getCounty() {
                return County;
            }

            public void setCounty(String county) {
                County = county;
            }

            public String getRecommend() {
                return Recommend;
            }

            public void setRecommend(String recommend) {
                Recommend = recommend;
            }

            public String getImageLogo() {
                return ImageLogo;
            }

            public void setImageLogo(String imageLogo) {
                ImageLogo = imageLogo;
            }

            public int getSupplierShopID() {
                return SupplierShopID;
            }

            public void setSupplierShopID(int supplierShopID) {
                SupplierShopID = supplierShopID;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int userID) {
                UserID = userID;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String shopName) {
                ShopName = shopName;
            }

        }

        /**
         * Same shape as PlatForGoodsBean.Status1 but a distinct type; an unset Code reads 0, the
         * normal-result value named in the comment inside.
         */
        public class Status1 {
            /**
             * Code (错误码（0正常获取，大于0是错误编号）)
             * Message (错误信息)
             */

            private int Code;
            /**
             * Message is null when unset and independent of Code.
             */
            private String Message;

            public int getCode() {
                return Code;
            }

            public void setCode(int code) {
                Code = code;
            }

            public String getMessage() {
                return Message;
            }

            public void setMessage(String message) {
                Message = message;
            }
        }
    }
