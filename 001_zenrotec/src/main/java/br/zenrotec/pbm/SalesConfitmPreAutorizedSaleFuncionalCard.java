package br.zenrotec.pbm;

import java.util.List;

public class SalesConfitmPreAutorizedSaleFuncionalCard {

    private String storeCode;
    private String authorizationID;
    private List<ProductRequestFuncionalCard> products;

    /**
     * @return the storeCode
     */
    public String getStoreCode() {
        return storeCode;
    }

    /**
     * @param storeCode the storeCode to set
     */
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    /**
     * @return the authorizationID
     */
    public String getAuthorizationID() {
        return authorizationID;
    }

    /**
     * @param authorizationID the authorizationID to set
     */
    public void setAuthorizationID(String authorizationID) {
        this.authorizationID = authorizationID;
    }

     /**
     * @return the products
     */
    public List<ProductRequestFuncionalCard> getProducts() {
        return products;
    }

    /**
     * @param products the products to set
     */
    public void setProducts(List<ProductRequestFuncionalCard> products) {
        this.products = products;
    }
}
