/*
 * Carries an electronic contract's name and URL as a Serializable value, set through the
 * constructor or the setters.
 */
package com.galravel.insurance.module.setting.javabean;

import java.io.Serializable;

public class Contract implements Serializable {
    /**
     * Fixed at 1, so serialized forms stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public Contract(String elecContractName, String elecContractUrl) {
        this.elecContractName = elecContractName;
        this.elecContractUrl = elecContractUrl;
    }

    public String getElecContractName() {
        return elecContractName;
    }

    public String getElecContractUrl() {
        return elecContractUrl;
    }

    public void setElecContractName(String elecContractName) {
        this.elecContractName = elecContractName;
    }

    public void setElecContractUrl(String elecContractUrl) {
        this.elecContractUrl = elecContractUrl;
    }

    /**
     * Package-private, so classes in this package can reach them without the accessors.
     */
    String elecContractName;
    String elecContractUrl;
}
