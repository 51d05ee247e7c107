/*
 * Holds one goods listing: a list of inner Bean entries, one per product, a Status1 with a result
 * code and message, and a selectCount. Every member is a plain getter/setter pair over a field,
 * with no checks and no derived values, so whatever a caller stores is returned unchanged. Bean
 * and Status1 are non-static inner classes, so code that builds them directly needs an enclosing
 * PlatForGoodsBean, as in outer.new Bean().
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PlatForGoodsBean implements Serializable {


    /**
     * The capitalised field names differ from the lowercase setter parameters only by case, which
     * is why the setters below can assign without this. The list stays null until setData is
     * called; nothing here puts an empty list in its place.
     */
    private List<Bean> Data;
    private Status1 Status;
    /**
     * A primitive long, so it reads 0 when never set, the same as a real count of zero. It is
     * stored on its own and is not derived from the size of Data.
     */
    private long selectCount;

    public List<Bean> getData() {
        return Data;
    }

    public void setData(List<Bean> data) {
        Data = data;
    }

    public Status1 getStatus() {
        return Status;
    }

    public void setStatus(Status1 status) {
        Status = status;
    }

    public long getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(long selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * One product row in the listing. Prices use BigDecimal so amounts keep their exact decimal
     * digits; those fields are null until set, while the int fields read 0.
     */
    public class Bean {

        /**
         * ThumbnailUrl220 (商品预览图-大)
         * ImageUrl (商品预览图)
         * ShopName (店铺名称)
         * SaleCounts (销售量)
         * LowestSalePrice (最低代销价格)
         * ThumbnailUrl60 (商品预览图-小)
         * ShowSaleCounts (显示的销售量)
         * ProductId (商品编号)
         * UserID (用户编号)
         * MarketPrice (市场价)
         * SupplierShopID (供应商店铺编号)
         * SupplierUserId (供应商用户编号)
         * ProductName (商品名称)
         */
        private int CategoryId;
        private String ThumbnailUrl220;
        private String ImageUrl;
        private BigDecimal SalePrice;
        private String ShopName;
        private int SaleCounts;
        private BigDecimal LowestSalePrice;
        private String ThumbnailUrl60;
        private int ShowSaleCounts;
        private int ProductId;
        private int UserID;
        /**
         * price1 to price3 and price1num to price3num are six independent BigDecimal slots with
         * their own accessors; nothing here pairs a price with its num value or checks their
         * order.
         */
        private BigDecimal price1;

        public BigDecimal getPrice1() {
            return price1;
        }

        public void setPrice1(BigDecimal price1) {
            this.price1 = price1;
        }

        public BigDecimal getPrice2() {
            return price2;
        }

        public void setPrice2(BigDecimal price2) {
            this.price2 = price2;
        }

        public BigDecimal getPrice3num() {
            return price3num;
        }

        public void setPrice3num(BigDecimal price3num) {
            this.price3num = price3num;
        }

        /**
         * shopnum is an Integer rather than an int, so it stays null until this setter runs;
         * shoptype below is nullable in the same way.
         */
        public void setShopnum(Integer shopnum) {
            this.shopnum = shopnum;
        }

        private BigDecimal price2;
        private BigDecimal price3num;
        private Integer shopnum;

        public BigDecimal getPrice3() {
            return price3;
        }

        public void setPrice3(BigDecimal price3) {
            this.price3 = price3;
        }

        private BigDecimal price3;

        public BigDecimal getPrice1num() {
            return price1num;
        }

        public void setPrice1num(BigDecimal price1num) {
            this.price1num = price1num;
        }

        private BigDecimal price1num;

        public BigDecimal getPrice2num() {
            return price2num;
        }

        public void setPrice2num(BigDecimal price2num) {
            this.price2num = price2num;
        }

        private BigDecimal price2num;

        public Integer getShoptype() {
            return shoptype;
        }

        public void setShoptype(Integer shoptype) {
            this.shoptype = shoptype;
        }

        private Integer shoptype;

        public String getThumbnailUrl220() {
            return ThumbnailUrl220;
        }

        public void setThumbnailUrl220(String thumbnailUrl220) {
            ThumbnailUrl220 = thumbnailUrl220;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public BigDecimal getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(BigDecimal salePrice) {
            SalePrice = salePrice;
        }

        public String getThumbnailUrl60() {
            return ThumbnailUrl60;
        }

        public void setThumbnailUrl60(String thumbnailUrl60) {
            ThumbnailUrl60 = thumbnailUrl60;
        }

        /**
         * getImageUrl1 and setImageUrl1 read and write the same ImageUrl field as getImageUrl and
         * setImageUrl, so each setter replaces what the other stored: setImageUrl("a") followed by
         * setImageUrl1("b") leaves both getters returning "b".
         */
        public String getImageUrl1() {
            return ImageUrl;
        }

        public void setImageUrl1(String imageUrl1) {
            ImageUrl = imageUrl1;
        }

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

        public BigDecimal getLowestSalePrice() {
            return LowestSalePrice;
        }

        public void setLowestSalePrice(BigDecimal lowestSalePrice) {
            LowestSalePrice = lowestSalePrice;
        }

        /**
         * SupplierUserId, SupplierShopID and UserID are three separate ints; each reads 0 when
         * absent, so an id of 0 looks the same as a missing one.
         */
        private int SupplierUserId;
        private String ProductName;
        private BigDecimal MarketPrice;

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

        private int SupplierShopID;

    }

    /**
     * Result status for the listing. Code is a primitive int, so a Status1 whose code was never
     * set reads 0, the value the comment inside gives for a normal result.
     */
    public class Status1 {

        /**
         * Code (错误码（0正常获取，大于0是错误编号）)
         * Message (错误信息)
         */

        private int Code;
        /**
         * Message is null when unset, and nothing here ties it to Code, so a non-zero code can
         * arrive with no message.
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
