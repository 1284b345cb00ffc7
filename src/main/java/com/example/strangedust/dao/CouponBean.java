/*
 * Holds only getters; each ListBean row carries a coupon's id, image url and status, and PageBean
 * the total page count.
 */
package com.example.strangedust.dao;

import java.util.List;

/**
 * One page of coupons and the paging info.
 */
public class CouponBean {
    private List<ListBean> list;
    private PageBean page;

    public List<ListBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    public static class ListBean {
        private int cou_id;
        private String cou_img;
        private int status;

        public int getCou_id() {
            return cou_id;
        }

        public String getCou_img() {
            return cou_img;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class PageBean {
        /**
         * Number of pages in the whole list.
         */
        private int totalPages;

        public int getTotalPages() {
            return totalPages;
        }
    }
}
