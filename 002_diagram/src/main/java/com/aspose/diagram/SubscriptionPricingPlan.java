package com.aspose.diagram;

public class SubscriptionPricingPlan {

    /**
     * Boxed Long, so it stays null until setId is called; unboxing it unchecked can throw.
     */
    private Long id;
    /**
     * The accessors are named get/setPricing_plan, so bean introspection exposes this as property
     * "pricing_plan".
     */
    private CellRecord pricingPlan;


    /**
     * Gets the value of subscription's Pricing Plan ID
     *
     * @return id, long data type
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the value of subscription's Pricing Plan ID
     *
     * @param id The id to set.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Gets the value of Pricing Plan object
     *
     * @return PricingPlan object
     */
    public CellRecord getPricing_plan() {
        return pricingPlan;
    }

    /**
     * Sets the value of Pricing Plan object
     *
     * @param pricingPlan The Pricing Plan object to set.
     */
    public void setPricing_plan(CellRecord pricingPlan) {
        this.pricingPlan = pricingPlan;
    }
}
