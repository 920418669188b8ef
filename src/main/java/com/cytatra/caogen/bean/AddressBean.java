/*
 * Response wrapper pairing a status string with a list of address entries.
 */
package com.cytatra.caogen.bean;

import java.util.List;

public class AddressBean {

    public String status;
    public List<AddressDataBean> data;
}
