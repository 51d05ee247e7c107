/*
 * Groups three parts: a status with Code and Message, a list of entries with Id, ServiceName,
 * Descrption and Price, and a query part with TotalRecords and HasNext. The parts are inner
 * classes, so each instance is tied to an enclosing PayModeBean and is created as outer.new
 * Data1(), and likewise for the others. The outer getters and setters pass the three parts through
 * unchanged.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PayModeBean implements Serializable {


    private Status1 Status;

    public Status1 getStatus() {
        return Status;
    }

    public void setStatus(Status1 status) {
        Status = status;
    }

    private List<Data1> Data;
    private Query1 Query;

    public List<Data1> getData() {
        return Data;
    }

    public void setData(List<Data1> data) {
        Data = data;
    }

    public Query1 getQuery() {
        return Query;
    }

    public void setQuery(Query1 query) {
        Query = query;
    }

    public class Status1 {

        private int Code;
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

    public class Data1 {

        private int Id;
        private String ServiceName;
        private String Descrption;
        /**
         * BigDecimal keeps the price as an exact decimal, so amounts such as 0.10 add without
         * binary rounding. Compare prices with compareTo, because equals also checks scale: 2.0
         * differs from 2.00.
         */
        private BigDecimal Price;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public String getDescrption() {
            return Descrption;
        }

        public void setDescrption(String descrption) {
            Descrption = descrption;
        }

        public BigDecimal getPrice() {
            return Price;
        }

        public void setPrice(BigDecimal price) {
            Price = price;
        }
    }

    public class Query1 {

        /**
         * Both are Strings, so callers must parse TotalRecords and test HasNext as text rather
         * than read a number or boolean.
         */
        private String TotalRecords;
        private String HasNext;

        public String getTotalRecords() {
            return TotalRecords;
        }

        public void setTotalRecords(String totalRecords) {
            TotalRecords = totalRecords;
        }

        public String getHasNext() {
            return HasNext;
        }

        public void setHasNext(String hasNext) {
            HasNext = hasNext;
        }
    }
}
