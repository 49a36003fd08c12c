package com.example.adaministrator.smarttrans.DAO;

/**
 * 坐标记录（目前只作为列表元素类型使用）。
 */
public class Latin {
}
