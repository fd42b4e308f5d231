package com.braberia.wbfinance.db.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 本地记录: one locally kept record, a typed piece of content with the time it was written.
 * WBFinanceApplication creates its table at start.
 */
@Table(name = "LocalRecordTable")
public class LocalRecord implements Serializable {

    @Id(column = "id")
    public int id;//表id

    @Column(column = "type")
    public String type;//记录类型

    @Column(column = "content")
    public String content;//记录内容

    @Column(column = "createTime")
    public long createTime;//记录时间
}
