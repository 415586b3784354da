package com.dorvaria.quan.videowzproject.bean

/**
 * records of BeanNewUser; no field is read.
 */
class BeanNewUserRecord
