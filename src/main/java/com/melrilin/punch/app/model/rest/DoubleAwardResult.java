package com.melrilin.punch.app.model.rest;

/**
 * Server answer to multiplying an award order: the extra coins granted and the user's new total.
 */
public class DoubleAwardResult extends AwardResult<AwardResult.Data> {
}
