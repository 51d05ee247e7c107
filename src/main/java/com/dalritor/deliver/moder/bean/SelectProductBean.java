/*
 * Holds one product-query response in three parts: a Status1 with an int Code and a Message, a
 * list of Data1 product rows, and a Query1 with the strings HasNext and TotalRecords. All three
 * nested types are inner, non-static classes, so each instance is tied to an enclosing
 * SelectProductBean and is created as bean.new Query1(). Every member is a plain getter and setter
 * with no checks, so nothing ties the size of Data to TotalRecords, or Status to the other parts.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Fields start with a capital letter while the accessors follow bean naming, so getStatus reads
 * Status; a mapper that matches by field name sees Status, and one that matches by property name
 * sees status.
 */
public class SelectProductBean  implements Serializable {

    private Status1 Status;
    /**
     * Null until setData runs; the setter stores and the getter returns the same List object, so
     * edits made through either reference show in both.
     */
    private List<Data1> Data;
    private Query1 Query;

    public Status1 getStatus() {
        return Status;
    }

    public void setStatus(Status1 Status) {
        this.Status = Status;
    }

    public List<Data1> getData() {
        return Data;
    }

    public void setData(List<Data1> Data) {
        this.Data = Data;
    }

    public Query1 getQuery() {
        return Query;
    }

    public void setQuery(Query1 Query) {
        this.Query = Query;
    }

    /**
     * An unset Status1 reads Code as 0, which cannot be told apart from a received 0, and reads
     * Message as null. Like Data1, it needs an enclosing SelectProductBean to be created.
     */
    public class Status1 implements Serializable {

        private int Code;
        private String Message;

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }

    public class Query1 implements Serializable {

        /**
         * Both values are kept as Strings, so a caller wanting a count or a flag must parse them
         * and handle null or empty input; Integer.parseInt(null) and Integer.parseInt("") both
         * throw NumberFormatException.
         */
        private String HasNext;
        private String TotalRecords;

        public String getTotalRecords() {
            return TotalRecords;
        }

        public void setTotalRecords(String TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

        public String getHasNext() {
            return HasNext;
        }

        public void setHasNext(String HasNext) {
            this.HasNext = HasNext;
        }
    }

    /**
     * Serializable but non-static, so serializing a Data1 also writes its enclosing
     * SelectProductBean.
     */
    public class Data1 implements Serializable{

        /**
         * The int fields read 0 when unset, so an unset ProductId or CategoryId looks the same as
         * a received 0.
         */
        private int CategoryId;
        private int SupplierUserId;

        private int SaleCounts;
        private int ShowSaleCounts;

        private int ProductId;
        private int shopnum;
        private String ProductName;
        /**
         * The six fields price1num to price3num and price1 to price3 are independent: no code here
         * pairs a numN with its priceN or checks their order.
         */
        private BigDecimal price1num;
        private BigDecimal price2num;
        private BigDecimal price3num;
        private BigDecimal price1;
        private BigDecimal price2;
        private BigDecimal price3;
        /**
         * Compare these BigDecimal values with compareTo, not equals: new
         * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false because the scales differ,
         * while compareTo returns 0.
         */
        private BigDecimal MarketPrice;
        private BigDecimal LowestSalePrice;
        private String ThumbnailUrl60;
        private String ImageUrl;
        /**
         * Unlike shopnum, this is a boxed Integer and is null when unset, so assigning
         * getShoptype() to an int throws NullPointerException.
         */
        private Integer shoptype;
        private BigDecimal SalePrice;

        public BigDecimal getSalePrice() {
            return SalePrice;
        }

        /**
         * This works without this. only because the parameter is lower-case salePrice; renaming it
         * to SalePrice would make the line assign the parameter to itself and leave the field
         * unchanged.
         */
        public void setSalePrice(BigDecimal salePrice) {
            SalePrice = salePrice;
        }

        public BigDecimal getPrice1() {
            return price1;
        }

        public void setPrice1(BigDecimal price1) {
            this.price1 = price1;
        }

        public BigDecimal getPrice1num() {
            return price1num;
        }

        public void setPrice1num(BigDecimal price1num) {
            this.price1num = price1num;
        }

        public BigDecimal getPrice2num() {
            return price2num;
        }

        public void setPrice2num(BigDecimal price2num) {
            this.price2num = price2num;
        }

        public BigDecimal getPrice3num() {
            return price3num;
        }

        public void setPrice3num(BigDecimal price3num) {
            this.price3num = price3num;
        }

        public BigDecimal getPrice2() {
            return price2;
        }

        public void setPrice2(BigDecimal price2) {
            this.price2 = price2;
        }

        public BigDecimal getPrice3() {
            return price3;
        }

        public void setPrice3(BigDecimal price3) {
            this.price3 = price3;
        }

        public int getShopnum() {
            return shopnum;
        }

        public void setShopnum(int shopnum) {
            this.shopnum = shopnum;
        }

        public Integer getShoptype() {
            return shoptype;
        }

        public void setShoptype(Integer shoptype) {
            this.shoptype = shoptype;
        }
        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public int getSupplierUserId() {
            return SupplierUserId;
        }

        public void setSupplierUserId(int SupplierUserId) {
            this.SupplierUserId = SupplierUserId;
        }

        public int getSaleCounts() {
            return SaleCounts;
        }

        public void setSaleCounts(int SaleCounts) {
            this.SaleCounts = SaleCounts;
        }

        public int getShowSaleCounts() {
            return ShowSaleCounts;
        }

        public void setShowSaleCounts(int ShowSaleCounts) {
            this.ShowSaleCounts = ShowSaleCounts;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public BigDecimal getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(BigDecimal MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public BigDecimal getLowestSalePrice() {
            return LowestSalePrice;
        }

        public void setLowestSalePrice(BigDecimal LowestSalePrice) {
            this.LowestSalePrice = LowestSalePrice;
        }

        public String getThumbnailUrl60() {
            return ThumbnailUrl60;
        }

        public void setThumbnailUrl60(String ThumbnailUrl60) {
            this.ThumbnailUrl60 = ThumbnailUrl60;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
    }
}
