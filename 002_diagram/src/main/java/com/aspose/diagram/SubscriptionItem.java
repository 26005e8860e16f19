/*
 * Holds the fields of one metered subscription item as plain get and set pairs, with no checks or
 * derived values.
 */
package com.aspose.diagram;

import java.math.BigDecimal;

/**
 * One item of a metered subscription as the purchase server lists it and MeteredLicense reports
 * usage with.
 */
class SubscriptionItem
{
    /**
     * A boxed Long, so it can be null until set, unlike productItemId, which starts at 0.
     */
    private Long subscriptionId;
    private long productItemId;
    /**
     * A BigDecimal holds the quantity exactly in decimal. It is null until set.
     */
    private BigDecimal quantity;
    private String updateDescription;
    private String name;
    private String unitName;
    /**
     * Starts as false until it is set.
     */
    private boolean quantityAccumulated;

    public Long getSubscriptionId()
    {
        return subscriptionId;
    }

    public void setSubscriptionId(Long value)
    {
        subscriptionId = value;
    }

    public long getProductItemId()
    {
        return productItemId;
    }

    public void setProductItemId(long value)
    {
        productItemId = value;
    }

    public BigDecimal getQuantity()
    {
        return quantity;
    }

    public void setQuantity(BigDecimal value)
    {
        quantity = value;
    }

    public String getUpdateDescription()
    {
        return updateDescription;
    }

    public void setUpdateDescription(String value)
    {
        updateDescription = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public String getUnitName()
    {
        return unitName;
    }

    public void setUnitName(String value)
    {
        unitName = value;
    }

    public boolean isQuantityAccumulated()
    {
        return quantityAccumulated;
    }

    public void setQuantityAccumulated(boolean value)
    {
        quantityAccumulated = value;
    }
}
