/*
 * Collects the fields for many different outgoing requests in one class: shipping addresses, cart
 * and order items, verification codes, passwords, logistics queries, shop changes and payments.
 * Each constructor fills only the fields for one kind of request and leaves the rest at their
 * defaults (null, 0 or false). The class has no getters or setters, so a PostBean's content is
 * fixed by the constructor chosen. Several constructors end in a boolean, char or int whose value
 * is not stored; that argument exists only so the overload is picked by its type.
 */
package com.dalritor.deliver.moder.bean;

import java.math.BigDecimal;
import java.util.List;

public class PostBean {


    private String updateMemberInfo;
    private int id;
    private int Gender;
    private String ShipTo;
    private String Address;
    private String Zipcode;
    private String TelPhone;
    private String CellPhone;
    private boolean IsDefault;
    private int RegionId;
    private int ShippingId;
    private String type;
    private int ShopId;
    private String SkuId;
    private int Quantity;
    private int AddressId;
    private String OrderSource;
    /**
     * Items and Amount have package access, unlike the private fields around them, so other
     * classes in this package can read or replace them directly.
     */
    List<itemBean> Items;
    private String PayMethod;

    public PostBean() {
    }

    /**
     * Order request with the address id, the order source and the line items; itemBean is a
     * non-static inner class, so each entry must be made from a PostBean instance, as in post.new
     * itemBean(...).
     */
    public PostBean(int addressId, String orderSource, List<itemBean> items) {
        AddressId = addressId;
        OrderSource = orderSource;
        Items = items;
    }

    /**
     * @param realName         充值用户姓名
     * @param cellPhone        联系手机号
     * @param verificationCode 验证码
     * @param flag             区分上一个方法
     */
    public PostBean(String realName, String cellPhone, String verificationCode, boolean flag) {
        RealName = realName;
        CellPhone = cellPhone;
        VerificationCode = verificationCode;
    }

    private String VerificationCode;
    private String PassWord;
    private String NewPassWord;
    private Integer OperationType;

    private String OrderCode;
    private String ShipperCode;
    private String LogisticCode;
    private String CategoryId;
    private String MapAddress;
    private String MapAddressNumber;
    private String ShopName;
    private String Contacts;
    private String Mobilephone;
    private String VerifyCode;
    private String RequestData;
    private String EBusinessID;
    private String RequestType;
    private String DataSign;
    private String DataType;
    private String RealName;

    /**
     * new PostBean("x", 1) lands here and sets only PayMethod; the int second argument is what
     * sends it here rather than to PostBean(String, boolean), which stores an OrderId instead.
     */
    public PostBean(String PayMethod, int value) {
        this.PayMethod = PayMethod;
    }

    /**
     * A literal null third argument matches both this and the Integer password constructor, so
     * such a call needs a cast to compile.
     */
    public PostBean(String OrderCode, String shipperCode, String logisticCode) {
        this.OrderCode = OrderCode;
        this.ShipperCode = shipperCode;
        this.LogisticCode = logisticCode;
    }

    public PostBean(String type) {
        this.type = type;
    }

    public PostBean(int id) {
        this.id = id;
    }


    /**
     * Parameters come in the order requestData, EBusinessID, dataSign, dataType, requestType; the
     * assignments run in a different order, but each parameter reaches its own field, so callers
     * follow the parameter order, not the field order.
     */
    public PostBean(String requestData, String EBusinessID, String dataSign, String dataType, String requestType) {
        RequestData = requestData;
        this.EBusinessID = EBusinessID;
        RequestType = requestType;
        DataSign = dataSign;
        DataType = dataType;
    }

    /**
     * @param shopName   新店铺名称
     * @param contacts   联系姓名
     * @param phone      联系手机
     * @param verifyCode 验证码
     */
    public PostBean(String shopName, String contacts, String phone, String verifyCode) {
        this.ShopName = shopName;
        this.Contacts = contacts;
        this.Mobilephone = phone;
        this.VerifyCode = verifyCode;
    }

    /**
     * Chosen over the four-String shop constructor when the last argument is an int; CategoryId is
     * kept as a String here.
     */
    public PostBean(String categoryId, String mapAddress, String mapAddressNumber, int ShopId) {
        CategoryId = categoryId;
        MapAddress = mapAddress;
        MapAddressNumber = mapAddressNumber;
        this.ShopId = ShopId;
    }

    private String ServiceProductId;
    BigDecimal Amount;
    private String Descrption;

    public PostBean(String serviceProductId, BigDecimal amount, String descrption) {
        ServiceProductId = serviceProductId;
        Amount = amount;
        Descrption = descrption;
    }

    /**
     * @param CellPhone        手机号码
     * @param VerificationCode 验证码
     */

    public PostBean(String CellPhone, String VerificationCode, char mode) {
        this.CellPhone = CellPhone;
        this.VerificationCode = VerificationCode;
    }

    /**
     * Seven-argument address form: ShippingId stays 0, while the eight-argument form below also
     * sets it.
     */
    public PostBean(int RegionId, String ShipTo, String Address, String Zipcode, String TelPhone, String CellPhone, boolean IsDefulat) {
        this.ShipTo = ShipTo;
        this.Address = Address;
        this.Zipcode = Zipcode;
        this.TelPhone = TelPhone;
        this.CellPhone = CellPhone;
        this.IsDefault = IsDefulat;
        this.RegionId = RegionId;
    }

    /**
     * @param ShippingId 收货地ID
     * @param RegionId   地区Id
     * @param ShipTo     收货人姓名
     * @param Address    详细地址
     * @param Zipcode    邮编
     * @param TelPhone   固定电话
     * @param CellPhone  移动电话
     * @param IsDefulat  是否默认地址
     */
    public PostBean(int ShippingId, int RegionId, String ShipTo, String Address, String Zipcode, String TelPhone, String CellPhone, boolean IsDefulat) {
        this.ShipTo = ShipTo;
        this.Address = Address;
        this.Zipcode = Zipcode;
        this.TelPhone = TelPhone;
        this.CellPhone = CellPhone;
        this.IsDefault = IsDefulat;
        this.RegionId = RegionId;
        this.ShippingId = ShippingId;
    }

    /**
     * @param ShopId   店铺编号
     * @param SkuId    商品规格Id
     * @param Quantity 数量
     */
    public PostBean(int ShopId, String SkuId, int Quantity) {
        this.type = type;
        this.ShopId = ShopId;
        this.SkuId = SkuId;
        this.Quantity = Quantity;
    }

    public PostBean(int Quantity, boolean is) {
        this.Quantity = Quantity;
    }

    /**
     * new PostBean("a", "b", 2) reaches this overload by boxing the int, since an int argument
     * does not convert to the char of the verification-code constructor.
     */
    public PostBean(String pwdRandom, String pwdNew, Integer Types) {
        this.PassWord = pwdRandom;
        this.NewPassWord = pwdNew;
        this.OperationType = Types;
    }

    /**
     * new PostBean(1, 'm') stores 1 as Gender, whereas new PostBean(1) goes to the id constructor
     * and new PostBean(1, true) to the Quantity one.
     */
    public PostBean(int Gender, char mode) {
        this.Gender = Gender;
    }

    /**
     * Line item for an order; its fields are set only through the constructor and have no
     * accessors, so Price (BigDecimal) and Amount (double) are kept exactly as passed and never
     * compared.
     */
    public class itemBean {
        private String SkuId;
        private int ProductId;
        private int Quantity;
        private BigDecimal Price;
        private double Amount;

        public itemBean(String skuId, int productId, int quantity, BigDecimal price, double amount) {
            SkuId = skuId;
            ProductId = productId;
            Quantity = quantity;
            Price = price;
            Amount = amount;
        }
    }

    private String OrderId;
    private String Remark;
    /**
     * Stores OrderId and Remark; the boolean is what sends a call here rather than to the (String,
     * String, char) verification-code constructor.
     */
    public PostBean(String OrderId,String Remark,boolean flag)
    {
        this.OrderId=OrderId;
        this.Remark=Remark;
    }
    public PostBean(String OrderId,boolean flag)
    {
        this.OrderId=OrderId;
    }

}
