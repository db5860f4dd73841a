package com.sysarel.payment

/**
 * What a payment provider hands back once a wallet payment went through.
 */
interface ResponseState
