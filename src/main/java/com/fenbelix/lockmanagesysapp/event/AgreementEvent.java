package com.fenbelix.lockmanagesysapp.event;

/**
 * 协议是否同意事件
 */
public class AgreementEvent {
}
