/*
 * Node in TspA's search tree; following father links back to the root gives the partial tour.
 */
package com.example.adaministrator.smarttrans.CountWay.AWay;

/*
* 城市类，用来保存从根结点到此结点的路径上各城市结点的信息
* 在A*算当中当前结点落后的结点，及父结点，城市序号（城市号－１ 应该是数组下标号），从
* 根接点到此结点路径的耗费值，从次结点到目标结点的估算下限路代价，启发式代价函数f(n)=g(n)+h(n);
* */
public class City {
    int num = 1;
    int deep = 0;
    double gvalue = 0.0;
    double fvalue = 0.0;
    City father = null;
}
